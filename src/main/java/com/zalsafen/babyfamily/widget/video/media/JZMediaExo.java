package com.zalsafen.babyfamily.widget.video.media;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The playback engine handed to the Jzvd players. ExoPlayer is not among the app's libraries, so
 * playback goes through the framework MediaPlayer of JZMediaSystem.
 */
public class JZMediaExo extends JZMediaSystem {

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
