package com.shop.custom.property;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Data
@Component
public class ApplyVerificationConfigureProperty {

    @Value("${apply.pathPatterns:/**}")
    private String[] pathPatterns;

}
