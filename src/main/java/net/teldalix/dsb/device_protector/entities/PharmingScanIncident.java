/*
 * Incident record that takes the shared CommonInformation fields through the superclass
 * constructor and adds the hosts-file line entries it reports.
 */
package net.teldalix.dsb.device_protector.entities;

import java.util.List;

import net.teldalix.dsb.application.entities.CommonInformation;

public class PharmingScanIncident extends CommonInformation {

  private List<HostsLineInfo> hostsLines;

  public PharmingScanIncident(CommonInformation commonInformation) {
    super(commonInformation);
  }

  public void setHostsLines(List<HostsLineInfo> hostsLines) {
    this.hostsLines = hostsLines;
  }
}
