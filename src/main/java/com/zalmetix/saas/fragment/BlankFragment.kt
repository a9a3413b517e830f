/*
 * Declares two file-private string keys, "param1" and "param2", nothing more.
 */
package com.zalmetix.saas.fragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
