package com.elrerel.proxy;

public final class R {
}
