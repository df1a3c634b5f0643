/*
 * Mutable holder for one hosts-file line: an IP address and the list of host names mapped to it,
 * with plain getters and setters.
 */
package net.teldalix.dsb.device_protector.entities;

import java.util.List;

public class HostsLineInfo {
  private List<String> hosts;
  private String ip;

  public List<String> getHosts() {
    return hosts;
  }

  public String getIp() {
    return ip;
  }

  public void setHosts(List<String> hosts) {
    this.hosts = hosts;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }
}
