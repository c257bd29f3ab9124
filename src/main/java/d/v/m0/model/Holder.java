/*
 * Declares an empty class that has no fields or methods.
 */
package d.v.m0.model;

public class Holder {}
