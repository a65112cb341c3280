package com.company.lib_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.company.lib_core.R;

/**
 * The views of view_chat_bottom, found under the view it was inflated into.
 */
public final class ViewChatBottomBinding {
  @NonNull
  public final View clCommonTerms;

  @NonNull
  public final View clCard;

  @NonNull
  public final View clPicture;

  @NonNull
  public final View clCamera;

  @NonNull
  public final TextView tvAddTerm;

  @NonNull
  public final NestedScrollView svTerms;

  @NonNull
  public final LinearLayout llTerms;

  private ViewChatBottomBinding(@NonNull View root) {
    clCommonTerms = root.findViewById(R.id.cl_common_terms);
    clCard = root.findViewById(R.id.cl_card);
    clPicture = root.findViewById(R.id.cl_picture);
    clCamera = root.findViewById(R.id.cl_camera);
    tvAddTerm = root.findViewById(R.id.tv_add_term);
    svTerms = root.findViewById(R.id.sv_terms);
    llTerms = root.findViewById(R.id.ll_terms);
  }

  @NonNull
  public static ViewChatBottomBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return new ViewChatBottomBinding(inflater.inflate(R.layout.view_chat_bottom, parent, true));
  }
}
