/*
 * Interface implemented by n; it extends et and declares nothing itself.
 */
package com.a.b;

public interface q extends et {}
