package com.elrerel.tv.lolipop;

public final class R {
}
