/*
 * FileProvider subclass that adds no behavior of its own.
 */
package com.lorvonix.app_crm.provider;

import androidx.core.content.FileProvider;

public class CommonFileProvider extends FileProvider {
}
