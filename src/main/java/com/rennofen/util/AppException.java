/*
 * Empty checked throwable that extends Throwable directly rather than Exception.
 */
package com.rennofen.util;

public final class AppException extends Throwable {
}
