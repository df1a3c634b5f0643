/*
 * Immutable result of getRiskRulesStatus; true means the hosts-file, device-state and repackaging
 * checks found no threat.
 */
package net.teldalix.dsb.connection_protector.entities;

/**
 * Outcome of the risk rules.
 */
public class RiskRulesStatus {
    private final boolean secureByRiskRules;

    public RiskRulesStatus(boolean secureByRiskRules) {
        this.secureByRiskRules = secureByRiskRules;
    }

    public boolean isSecureByRiskRules() {
        return secureByRiskRules;
    }
}
