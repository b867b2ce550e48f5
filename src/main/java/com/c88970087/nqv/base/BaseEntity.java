package com.c88970087.nqv.base;

/**
 * Common supertype of the presenters that hold no view.
 */
public class BaseEntity {
}
