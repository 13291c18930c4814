/*
 * Interface implemented by w; it extends dw and adds no members.
 */
package com.a.b;

public interface z extends dw {}
