/*
 * Extends the support library FileProvider without changes and inherits all of its content-URI
 * file sharing.
 */
package com.fenrefen.filemanage.explorerfile;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
