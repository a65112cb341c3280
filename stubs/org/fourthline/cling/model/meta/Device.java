// Stand-in for Cling's Device (a cast device is not rebuilt here): a named device that records what
// it is sent: the connection, the media address, and whether it plays.
package org.fourthline.cling.model.meta;

public class Device<DI, D, S> {

    private final String friendlyName;
    public boolean connected;
    public String uri;
    public boolean playing;

    public Device(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
