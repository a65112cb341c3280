// Stand-in for DKVideoPlayer (com.dueeeke; not served by any registry here; a player is a renderer
// and is not rebuilt): makes the player a VideoView plays with.
package com.dueeeke.videoplayer.player;

public interface PlayerFactory<P extends AbstractPlayer> {
    P createPlayer();
}
