/*
 * Detector with a fully native check; the constructor passes the context and system-property
 * information to the base class, whose runDetectionChain invokes this override.
 */
package net.teldalix.dsb.device_protector.device_state.detection;

import android.content.Context;

import net.teldalix.dsb.device_protector.device_state.entities.SystemPropertiesDetectionInformation;

public class SystemPropertiesDetection extends AbstractDeviceStateDetection {

  public SystemPropertiesDetection(Context context, SystemPropertiesDetectionInformation information) {
    super(context, information);
  }

  @Override
  public native boolean executeDetection();
}
