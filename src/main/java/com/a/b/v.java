/*
 * Interface implemented by s; it extends et and declares nothing itself.
 */
package com.a.b;

public interface v extends et {}
