package com.pelrato.success.education;

/**
 * Field type named by the terms screens; it carries nothing.
 */
public class CartListAdapter {
}
