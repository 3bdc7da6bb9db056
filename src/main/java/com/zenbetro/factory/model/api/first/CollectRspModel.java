package com.zenbetro.factory.model.api.first;

import java.io.Serializable;

//收藏/取消收藏
public class CollectRspModel implements Serializable {
}
