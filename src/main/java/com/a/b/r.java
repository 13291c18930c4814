package com.a.b;

public interface r extends et {}
