package com.telvozo.data.loader;

/**
 * The comparisons of a query-by-form filter. Each shows its sign, as in a combo.
 */
public enum QBFCompareEnum {

    COMP_NONE(""),
    COMP_RE("LIKE"),
    COMP_EQUALS("="),
    COMP_DISTINCT("<>"),
    COMP_GREATER(">"),
    COMP_LESS("<"),
    COMP_GREATEROREQUALS(">="),
    COMP_LESSOREQUALS("<=");

    private final String m_sSign;

    private QBFCompareEnum(String sign) {
        m_sSign = sign;
    }

    /**
     * Combos show toString, so the sign is what users pick from; COMP_NONE shows as empty text.
     */
    @Override
    public String toString() {
        return m_sSign;
    }
}
