/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.peltedor.bvgi.eclaim;

public class DataBindingTriggerClass {
}
