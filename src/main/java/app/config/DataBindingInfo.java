/*
 * Empty class that only carries the androidx BindingBuildInfo annotation.
 */
package app.config;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
