-- 示例表，db1与db2各建一份
CREATE TABLE IF NOT EXISTS item (
    id BIGINT PRIMARY KEY,
    name VARCHAR(50),
    create_dt DATETIME,
    update_dt DATETIME,
    creator_id BIGINT,
    updater_id BIGINT,
    deleted TINYINT NOT NULL DEFAULT 0
);
