package com.ixrofen.client.javavo;

import java.io.Serializable;

public class LawyerServiceVO implements Serializable {

    private static final long serialVersionUID = 1L;

}
