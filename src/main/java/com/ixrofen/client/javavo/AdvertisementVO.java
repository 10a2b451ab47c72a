package com.ixrofen.client.javavo;

import java.io.Serializable;

public class AdvertisementVO implements Serializable {

    private static final long serialVersionUID = 1L;

}
