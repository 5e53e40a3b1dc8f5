/*
 * Top-level error code constant, importable without a containing object.
 */
package org.dorrolio.contactless.base

const val NORMELIA_ONE_TIME_INFO_NULL_ERROR_CODE = 101
