/*
 * Empty public class with no fields, methods or constructors declared.
 */
package com.zalroria.cranepark;

public class DataBindingTriggerClass {
}
