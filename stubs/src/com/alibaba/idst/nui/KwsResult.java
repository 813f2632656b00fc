// Stand-in for the Alibaba NUI speech SDK: a wake-word result (this stand-in has no wake-word engine).
package com.alibaba.idst.nui;

public class KwsResult {
}
