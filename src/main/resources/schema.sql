CREATE TABLE IF NOT EXISTS custom_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    c_id BIGINT,
    email VARCHAR(255),
    phone VARCHAR(64),
    identity VARCHAR(64),
    password VARCHAR(64),
    first_name VARCHAR(255),
    middle VARCHAR(255),
    last_name VARCHAR(255),
    nationality VARCHAR(64),
    country VARCHAR(64),
    address_line VARCHAR(1024),
    lang VARCHAR(16),
    ib_no VARCHAR(64),
    ib_invalid INT,
    agent_id BIGINT,
    status INT,
    valid INT,
    integral DOUBLE,
    last_ip VARCHAR(64),
    last_address VARCHAR(255),
    last_time DATETIME,
    add_time DATETIME,
    modify_user BIGINT,
    modify_ip VARCHAR(64),
    modify_time DATETIME
);

CREATE TABLE IF NOT EXISTS custom_address (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    custom_id BIGINT,
    name VARCHAR(255),
    contact VARCHAR(255),
    address VARCHAR(1024),
    is_default INT
);

CREATE TABLE IF NOT EXISTS integral_channel (
    id BIGINT PRIMARY KEY,
    name VARCHAR(255),
    name_en VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS custom_integral (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    custom_id BIGINT,
    channel_id BIGINT,
    integral DOUBLE,
    c_id BIGINT,
    ib_no VARCHAR(64),
    ticket BIGINT,
    login BIGINT,
    volume DOUBLE,
    times INT,
    add_time DATETIME,
    close_time DATETIME
);

CREATE TABLE IF NOT EXISTS commodity_type (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS commodity (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    type_id BIGINT,
    name VARCHAR(255),
    price DECIMAL(18, 2),
    integral DOUBLE,
    number INT,
    limit_number INT,
    content TEXT,
    sub_index INT,
    level INT,
    country VARCHAR(64),
    start_time DATETIME,
    end_time DATETIME,
    queue_name VARCHAR(255),
    soure_link VARCHAR(1024)
);

CREATE TABLE IF NOT EXISTS commodity_file (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    commodity_id BIGINT,
    path VARCHAR(1024)
);

CREATE TABLE IF NOT EXISTS commodity_option (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    commodity_id BIGINT,
    name VARCHAR(255),
    price DECIMAL(18, 2),
    integral DOUBLE,
    number INT,
    limit_number INT,
    add_ip VARCHAR(64),
    add_time DATETIME,
    add_user BIGINT
);

CREATE TABLE IF NOT EXISTS commodity_option_file (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    commodity_id BIGINT,
    commodity_option_id BIGINT,
    path VARCHAR(1024),
    add_ip VARCHAR(64),
    add_time DATETIME,
    add_user BIGINT
);

CREATE TABLE IF NOT EXISTS shop_order (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    serial VARCHAR(64),
    custom_id BIGINT,
    c_id BIGINT,
    commodity_id BIGINT,
    commodity_option_id BIGINT,
    commodity_name VARCHAR(255),
    commodity_price DECIMAL(18, 2),
    commodity_integral DOUBLE,
    commodity_content TEXT,
    commodity_sub_index INT,
    commodity_level INT,
    commodity_number INT,
    integral DOUBLE,
    status INT,
    rbm_status INT,
    queue_name VARCHAR(255),
    soure_link VARCHAR(1024),
    address_id BIGINT,
    name VARCHAR(255),
    contact VARCHAR(255),
    address VARCHAR(1024),
    remark VARCHAR(1024),
    cancel_reason VARCHAR(1024),
    approve_user BIGINT,
    approve_time DATETIME,
    add_ip VARCHAR(64),
    add_user BIGINT,
    add_time DATETIME,
    modify_ip VARCHAR(64),
    modify_user BIGINT,
    modify_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(255),
    value VARCHAR(1024)
);
