package com.example.datacenter.jadeintegration;

/** The service-contract line of the rack, mining rig and hosting rack. Empty: its feature is not in this codebase. */
public class ServiceContractProvider extends EmptyLineProvider {

    public static final ServiceContractProvider INSTANCE = new ServiceContractProvider();

    private ServiceContractProvider() {
        super("service_contract");
    }
}
