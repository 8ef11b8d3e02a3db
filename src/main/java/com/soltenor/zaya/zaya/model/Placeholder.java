/*
 * Empty class; instances carry no fields, state or behaviour of their own.
 */
package com.soltenor.zaya.zaya.model;

public class Placeholder {
}
