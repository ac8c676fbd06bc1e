// Stand-in: plain stand-in for the advert library's advert model (adverts are not rebuilt); the app reads no field.
package com.thl.thl_advertlibrary.network.bean;

public class AdvertModel {
}
