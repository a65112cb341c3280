// Stand-in for DKVideoPlayer (com.dueeeke; not served by any registry here; a player is a renderer
// and is not rebuilt): the Ijk player, with no native player behind it.
package com.dueeeke.videoplayer.ijk;

import com.dueeeke.videoplayer.player.AbstractPlayer;

public class IjkPlayer extends AbstractPlayer {
}
