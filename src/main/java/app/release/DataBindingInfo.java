package app.release;

@androidx.databinding.BindingBuildInfo
public class DataBindingInfo {

}
