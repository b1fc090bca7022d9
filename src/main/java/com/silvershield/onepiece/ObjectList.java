package com.silvershield.onepiece;

/** A list of objects, in the order they were added. */
public class ObjectList extends java.util.ArrayList<Object> {}
