/*
 * Declares an empty public class with no state or behaviour.
 */
package com.alnenex.lib.common.base;

public class BaseAppEngine {
}
