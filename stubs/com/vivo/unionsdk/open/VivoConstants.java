package com.vivo.unionsdk.open;

/**
 * Stand-in for vivo's union SDK (no registry serves it): where jumpTo leads.
 */
public class VivoConstants {
    public enum JumpType {
        FORUM
    }
}
