package com.example.datacenter.shop;

/** The shop's categories. */
public enum ShopCategory {
    INFRASTRUCTURE
}
