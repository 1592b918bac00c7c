package com.zalviro.sns;

public final class R {
}
