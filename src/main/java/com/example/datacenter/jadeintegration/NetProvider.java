package com.example.datacenter.jadeintegration;

/** The network readout of the networked blocks. Empty: its feature is not in this codebase. */
public class NetProvider extends EmptyLineProvider {

    public static final NetProvider INSTANCE = new NetProvider();

    private NetProvider() {
        super("net");
    }
}
