package com.torvinia.health.entity;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class WeightCheck implements Serializable {
}
