/*
 * Plain holder for a single sequence number kept as a string.
 */
package com.sydedex.hgb.model.entity;

public class ResponseSequenceNbrMode {

    private String sequenceNbr;

    public String getSequenceNbr() {
        return sequenceNbr;
    }

    public void setSequenceNbr(String sequenceNbr) {
        this.sequenceNbr = sequenceNbr;
    }
}
