package com.example.datacenter.jadeintegration;

/** The ASIC miner's grade line. Empty: its feature is not in this codebase. */
public class GradeProvider extends EmptyLineProvider {

    public static final GradeProvider INSTANCE = new GradeProvider();

    private GradeProvider() {
        super("grade");
    }
}
