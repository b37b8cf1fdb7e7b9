// Stand-in for the Garvevo mobile SDK: one ad of a VAST document.
package com.garvevo.mobilesdk.publisher.vast.model;

public class Ad {
    private InLine inLine;

    public InLine getInLine() {
        return inLine;
    }
}
