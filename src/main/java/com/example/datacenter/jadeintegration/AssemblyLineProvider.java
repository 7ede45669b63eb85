package com.example.datacenter.jadeintegration;

/** The assembly line's state, shown on its controller and robot arm. Empty: its feature is not in this codebase. */
public class AssemblyLineProvider extends EmptyLineProvider {

    public static final AssemblyLineProvider INSTANCE = new AssemblyLineProvider();

    private AssemblyLineProvider() {
        super("assembly_line");
    }
}
