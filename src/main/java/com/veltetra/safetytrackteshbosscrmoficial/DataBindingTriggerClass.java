package com.veltetra.safetytrackteshbosscrmoficial;

/**
 * This only exists to trigger the dependency of the binding library on the
 * "viewbinding" library outputs.
 * It should not be referenced in generated code.
 */
public class DataBindingTriggerClass {
}
