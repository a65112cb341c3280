// Stand-in for rxlifecycle2's RxAppCompatActivity: the served one is built on the pre-AndroidX
// support library; this one stands on AndroidX's AppCompatActivity. The app binds no streams to it.
package com.trello.rxlifecycle2.components.support;

import androidx.appcompat.app.AppCompatActivity;

public abstract class RxAppCompatActivity extends AppCompatActivity {
}
