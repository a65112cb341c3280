// Stand-in for DKVideoPlayer (com.dueeeke; not served by any registry here; a player is a renderer
// and is not rebuilt): a player of no media of its own.
package com.dueeeke.videoplayer.player;

public abstract class AbstractPlayer {
}
