/*
 * Subclasses the support-library FileProvider unchanged, inheriting all its content-URI file
 * sharing.
 */
package com.ld.sdk;

import android.support.v4.content.FileProvider;

public class ApkFileProvider extends FileProvider {
}
