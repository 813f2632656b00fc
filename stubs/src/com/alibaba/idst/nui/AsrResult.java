// Stand-in for the Alibaba NUI speech SDK: what a recognition event carries.
package com.alibaba.idst.nui;

public class AsrResult {
    public boolean finish;
    public int resultCode;
    /** The recognised text's JSON (payload.result). */
    public String asrResult;
    /** The whole reply's JSON (header and payload). */
    public String allResponse;
}
