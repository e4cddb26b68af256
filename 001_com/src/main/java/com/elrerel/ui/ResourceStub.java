package com.elrerel.ui;

/**
 * Empty placeholder class.
 */
public final class ResourceStub { }
